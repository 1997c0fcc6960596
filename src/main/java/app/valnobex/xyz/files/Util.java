package app.valnobex.xyz.files;

// Keys of the export settings in the default preferences
public class Util {
    public static final String Config_Name = "ConfigName_KEY";
    public static final String Contact_Support = "ContactSupport_KEY";
    public static final String Update_Version = "UpdateVersion_KEY";
    public static final String Release_Notes = "ReleaseNotes_KEY";
}
