/*
 * Declares the analytics operations an implementation must provide. These cover logging events,
 * setting the user id and screen name, and reading the app id, instance id and current screen. It
 * also covers reading, setting and clearing user properties, with conditional ones keyed by origin
 * and name.
 */
package app.support;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AnalyticsBridge {
    void clearConditionalUserProperty(String origin, String name, Bundle bundle);

    long generateEventId();

    List getConditionalUserProperties(String origin, String name);

    String getCurrentScreenClass();

    String getCurrentScreenName();

    String getGmpAppId();

    String getAppInstanceId();

    int getMaxUserProperties(String origin);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void logEvent(String origin, String name, Bundle bundle);

    void setConditionalUserProperty(Bundle bundle);

    void setUserId(String id);

    void setScreenName(String name);
}
