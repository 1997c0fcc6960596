package app.tasks2;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class PropertyMappers {
    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("autoSizeStepGranularity", resourceId);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("buttonTint", resourceId);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("buttonTintMode", resourceId);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("checkMarkTint", resourceId);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("backgroundTint", resourceId);
    }

    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int resourceId, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("autoSizeTextType", resourceId, intFunction);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static MediaSession createMediaSession(Context context, String sessionName, Bundle bundle) {
        return new MediaSession(context, sessionName, bundle);
    }

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("backgroundTintMode", resourceId);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("checkMarkTintMode", resourceId);
    }

    public static int mapTint(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("tint", resourceId);
    }

    public static int mapTintMode(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("tintMode", resourceId);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("drawableTint", resourceId);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapObject("drawableTintMode", resourceId);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", resourceId);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int resourceId) {
        return propertyMapper.mapInt("autoSizeMinTextSize", resourceId);
    }
}
