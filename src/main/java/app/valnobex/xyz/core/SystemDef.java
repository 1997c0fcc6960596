package app.valnobex.xyz.core;

/**
 * Build constants. cs is the key of the XXTEA+Base64 cipher (XxTea). mt is the test mode (MainActivity
 * sets it at start), mv the flavour ("0": the one with terms, ads and billing), ml the mode lock.
 * The hidden values (ad ids, links, signature, prefixes) are empty. configPart0..5 (altConfigPart0..2
 * for mv "1") are the built-in config, XXTEA+Base64 under cs, stored as it is by the first run.
 */
public class SystemDef {
    public static String cs = "hkh-valnobex-cfg";
    public static String mt = "0";
    public static String mv = "0";
    public static String ml = "0";
    public static String encSignature = "";
    public static String encPrefix = "";
    public static String tm = "";
    public static String m1 = "";
    public static String sb = "";
    public static String p3 = "";
    public static String aod = "";
    public static String defaultBaseValue = "";
    public static String defaultInfoValue = "";
    public static String defaultRefValue = "";
    public static String configPart0 = "coBXbSsQVa1buHU5yuqJzYOZDgwe7C1oIkcYhr2RrC4/pBX6i4l5hLXbbxsk/kDM83tRxl/Bdm13bZ5GkKOFXm28BAjGfwsj/+cx/TjKFgMOvlPfmzXY97M9+AtFGs0nDfKnGSNOZUw5OwFNNvpGRm6H";
    public static String configPart1 = "3k7kGGUacO6TdyoggJMwdoKo1y4ARhfXEarvBPoX+S2baU5uALgdYzby787jOYuv7qAT50gExsYBvKEAVVnoUBK6XPYrkCJWEh0NOUNarXl+PGtXD5LAZT31hmEigpO4L7pNLrWgexZMJKEqw2rmpxBf";
    public static String configPart2 = "GEGUhUzYnsPlRyrj3XQWpFgD2pX1/WTv55Osx6QEdYhbtACmZaGGTraRA6Q5TKyR0GH+SHi46MZipj3OGa6su/fatvj7VeJXzeGULnCshBJAT7TLAcOzOPOWMcQfiM+sikCIZJE3VNpKBLSx4orYW5KE";
    public static String configPart3 = "EBHbRNRR37pTUfFR0UaQx+11JWLsoENs+Vl/qP43/ynG5IYqgCemqShlnDwd+mmfsoza0ajR8ZtzF0g0d+YMtFSTBrd78QY8NRFIM16EfUe7uFSWASG9aqkmkFF2tuHsIA0KxzM29aQhN8kAbdcgplBO";
    public static String configPart4 = "Nq4k8rOpDfJCgsvE2fWeuvJgDCjCVFXXtAZ6zEEYP4oqu7qXE93fI9mIzy+2VfvJe0iOQSLcw4JcyL5Ni8O3E/ExgTP5/3z4UKLz+UAAUi4iRi8EheRA+cyWoXOaT93/OQ+PnLyS3sFo9fxhUnCqfF+q";
    public static String configPart5 = "YDw9ZSflgRbZtq2xyDKG8ggG5XNJm7rwZTpiwRCUTN4idUAWAw01YU0HJuf2/0ADBZdOtkFSpyCftXuynqlJ+7oCZVEWpD2QN+xglvpOYQ6NWoS9jZGDpfyct/8xZdPYRA5GZQK+h1NBTQEGts4=";
    public static String altConfigPart0 = "coBXbSsQVa1buHU5yuqJzYOZDgwe7C1oIkcYhr2RrC4/pBX6i4l5hLXbbxsk/kDM83tRxl/Bdm13bZ5GkKOFXm28BAjGfwsj/+cx/TjKFgMOvlPfmzXY97M9+AtFGs0nDfKnGSNOZUw5OwFNNvpGRm6H3k7kGGUacO6TdyoggJMwdoKo1y4ARhfXEarvBPoX+S2baU5uALgdYzby787jOYuv7qAT50gExsYBvKEAVVnoUBK6XPYrkCJWEh0NOUNarXl+PGtXD5LAZT31hmEigpO4L7pNLrWgexZMJKEqw2rmpxB";
    public static String altConfigPart1 = "fGEGUhUzYnsPlRyrj3XQWpFgD2pX1/WTv55Osx6QEdYhbtACmZaGGTraRA6Q5TKyR0GH+SHi46MZipj3OGa6su/fatvj7VeJXzeGULnCshBJAT7TLAcOzOPOWMcQfiM+sikCIZJE3VNpKBLSx4orYW5KEEBHbRNRR37pTUfFR0UaQx+11JWLsoENs+Vl/qP43/ynG5IYqgCemqShlnDwd+mmfsoza0ajR8ZtzF0g0d+YMtFSTBrd78QY8NRFIM16EfUe7uFSWASG9aqkmkFF2tuHsIA0KxzM29aQhN8kAbdcgpl";
    public static String altConfigPart2 = "BONq4k8rOpDfJCgsvE2fWeuvJgDCjCVFXXtAZ6zEEYP4oqu7qXE93fI9mIzy+2VfvJe0iOQSLcw4JcyL5Ni8O3E/ExgTP5/3z4UKLz+UAAUi4iRi8EheRA+cyWoXOaT93/OQ+PnLyS3sFo9fxhUnCqfF+qYDw9ZSflgRbZtq2xyDKG8ggG5XNJm7rwZTpiwRCUTN4idUAWAw01YU0HJuf2/0ADBZdOtkFSpyCftXuynqlJ+7oCZVEWpD2QN+xglvpOYQ6NWoS9jZGDpfyct/8xZdPYRA5GZQK+h1NBTQEGts4=";
}
