package app.valnobex.xyz.files;

// One row of the editor's server/payload spinners: database id and name
public class LP {
    private final int id;
    private final String name;

    public LP(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
