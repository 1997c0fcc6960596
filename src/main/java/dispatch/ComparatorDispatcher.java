/*
 * A single Comparator type that, through the integer given at construction, orders many unrelated
 * element types. Each branch casts both arguments to that mode's type and returns the helper's
 * result unchanged. The ordering rules, and whether they hold for sorting, therefore come from the
 * helper that the mode selects. If the elements do not match the mode's type, the sort fails with
 * ClassCastException.
 */
package dispatch;

import android.net.wifi.ScanResult;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;
import com.my.target.ba;
import com.my.target.m1;
import com.my.target.o1;
import com.my.target.s7;
import com.my.target.z7;
import com.my.tracker.obfuscated.o_2;
import com.yandex.div.core.state.DivStatePath;

import java.io.File;
import java.util.Comparator;

import kotlin.uuid.Uuid;

public final class ComparatorDispatcher implements Comparator {
    /**
     * Fixed at construction; 0 to 18 are listed cases, and every other value orders Uuid
     * instances.
     */
    public final int mode;

    public ComparatorDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ANRHandler.a((InstrumentData) obj, (InstrumentData) obj2);
            case 1:
                return ((CrashHandler.Companion) null).b((InstrumentData) obj, (InstrumentData) obj2);
            case 2:
                return ErrorReportHandler.c((ErrorReportData) obj, (ErrorReportData) obj2);
            case 3:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            case 4:
                return BaseUrlExclusionList.a((BaseUrl) obj, (BaseUrl) obj2);
            case 5:
                return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
            case 6:
                // Uses Double's natural order: a negative result puts obj first, e.g. 1.5 against
                // 2.0. NaN ranks above every other value and -0.0 below 0.0, so this order differs
                // slightly from the < operator.
                return ((Double) obj).compareTo((Double) obj2);
            case 7:
                return CrashlyticsReportPersistence.d((File) obj, (File) obj2);
            case 8:
                return CrashlyticsReportPersistence.c((File) obj, (File) obj2);
            case 9:
                return InAppMessageStreamManager.u((CampaignProto.ThickContent) obj, (CampaignProto.ThickContent) obj2);
            case 10:
                // Cases 10 and 11 call the same name ba.a, and the compiler picks the overload
                // from the cast type, s7 here and z7 in the next case.
                return ba.a((s7) obj, (s7) obj2);
            case 11:
                return ba.a((z7) obj, (z7) obj2);
            case 12:
                // Orders File objects through m1, unlike modes 7 and 8, which use the two
                // persistence helpers.
                return m1.a((File) obj, (File) obj2);
            case 13:
                // Cases 13 and 14 both order ScanResult values but through different helpers, so
                // the two modes can sort the same list differently.
                return o1.f_2.a((ScanResult) obj, (ScanResult) obj2);
            case 14:
                return o_2.b((ScanResult) obj, (ScanResult) obj2);
            case 15:
                return ((DivStatePath.Companion) null).a((DivStatePath) obj, (DivStatePath) obj2);
            case 16:
                // Cases 16 to 18 apply the same kinds of comparison as 5, 4 and 3, but to the
                // same-named types from the io.bidmachine.media3 packages.
                return io.bidmachine.media3.datasource.cache.LeastRecentlyUsedCacheEvictor.a((io.bidmachine.media3.datasource.cache.CacheSpan) obj, (io.bidmachine.media3.datasource.cache.CacheSpan) obj2);
            case 17:
                return io.bidmachine.media3.exoplayer.dash.BaseUrlExclusionList.a((io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl) obj, (io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl) obj2);
            case 18:
                return io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment.a((io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment) obj, (io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData.Segment) obj2);
            default:
                return Uuid.a((Uuid) obj, (Uuid) obj2);
        }
    }
}
