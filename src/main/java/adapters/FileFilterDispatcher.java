/*
 * Acts as a FilenameFilter that passes each file-and-name check to one of several static
 * predicates, chosen by the integer given at construction. Modes 0 to 6 each select their own
 * predicate, while 7 and any other value use m1.b. The predicate's answer is returned unchanged,
 * so whether a name is accepted depends entirely on the chosen helper.
 */
package adapters;

import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.my.target.m1;

import java.io.File;
import java.io.FilenameFilter;

public final class FileFilterDispatcher implements FilenameFilter {
    public final int mode;

    public FileFilterDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final boolean accept(File file, String str) {
        // Both arguments are forwarded unchanged; with mode 6 the check is m1.a(file, str), and
        // with mode 9 it is m1.b.
        switch (this.mode) {
            case 0:
                return InstrumentUtility.b(file, str);
            case 1:
                return InstrumentUtility.a(file, str);
            case 2:
                return InstrumentUtility.c(file, str);
            case 3:
                return ErrorReportHandler.b(file, str);
            case 4:
                return CrashlyticsReportPersistence.a(file, str);
            case 5:
                return CrashlyticsReportPersistence.b(file, str);
            case 6:
                return m1.a(file, str);
            default:
                return m1.b(file, str);
        }
    }
}
