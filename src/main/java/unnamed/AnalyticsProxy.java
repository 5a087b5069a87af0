/*
 * Forwards analytics calls to one AdExposureStub by wrapping each request in a task object and
 * enqueuing it. Write operations such as logging events, setting or clearing properties and ad
 * exposure only enqueue and return. Each query creates a fresh BundleReceiver, hands it to its
 * task, blocks on awaitBundle with its own timeout and extracts a typed value. Some queries
 * replace a null result with an empty list, an empty map or a fixed default, while the string
 * getters return the extracted value as is.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsProxy implements AnalyticsService {
  public AnalyticsProxy(AdExposureStub service) {
    this.service = service;
  }

  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    service.enqueue(new LogEventCallback(service, origin, name, params, true));
  }

  @Override
  public final void clearUserProperty(String origin, String name, Bundle params) {
    final AdExposureStub ad = service;
    ad.enqueue(new ClearUserPropertyCall(ad, origin, name, params));
  }

  @Override
  public final void beginAdExposure(String screenName) {
    service.enqueue(new AdExposureCallback(service, screenName));
  }
  
  @Override
  public final List<Bundle> getConditionalUserProperties(String packageName, String eventId) {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new ConditionalPropertyTask(service, packageName, eventId, p));
    // A null from extractValue becomes an immutable empty list, so callers never get null from
    // this method.
    List<Bundle> list = BundleReceiver.extractValue(p.awaitBundle(5000), List.class);
    return list == null ? Collections.emptyList() : list;
  }

  @Override
  public final void setConditionalUserProperty(Bundle bundle) {
    final AdExposureStub ad = service;
    ad.enqueue(new ConditionalPropertySetter(ad, bundle));
  }

  @Override
  public final int getMaxUserProperties(String packageName) {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new MaxUserPropertiesCall(service, packageName, p));
    Integer num = BundleReceiver.extractValue(p.awaitBundle(10000), Integer.class);
    // 25 is returned whenever no Integer is extracted after the 10000 wait.
    if (num == null) {
      return 25;
    }
    return num.intValue();
  }

  @Override
  public final long generateEventId() {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new EventIdCallback(service, p));
    Long l = BundleReceiver.extractValue(p.awaitBundle(500), Long.class);
    if (l == null) {
      // Fallback when no id arrives in time: random value plus a running counter
      final AdExposureStub ap = service;
      // The seed XORs the nanosecond and wall clocks, and the counter on the shared stub is
      // incremented before it is added, so the first fallback adds 1 and the second adds 2.
      long k = System.nanoTime() ^ System.currentTimeMillis();
      return new Random(k).nextLong() + ++ap.eventIdCounter;
    }
    return l.longValue();
  }

  @Override
  public final String getScreenName() {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new ScreenNameCall(service, p));
    return BundleReceiver.extractValue(p.awaitBundle(500), String.class);
  }

  @Override
  public final String getAppInstanceId() {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new AppInstanceIdCall(service, p));
    // This getter waits 50, a tenth of the 500 used by the other string getters, so it gives up
    // soonest.
    return BundleReceiver.extractValue(p.awaitBundle(50), String.class);
  }

  @Override
  public final String getScreenClass() {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new ScreenClassCallbackStub(service, p));
    return BundleReceiver.extractValue(p.awaitBundle(500), String.class);
  }

  @Override
  public final void endAdExposure(String name) {
    service.enqueue(new EndAdExposureCall(service, name));
  }

  @Override
  public final String getAppId() {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new AppIdCall(service, p));
    return BundleReceiver.extractValue(p.awaitBundle(500), String.class);
  }

  @Override
  public final Map<String, Object> getUserProperties(String name, String value, boolean ad) {
    BundleReceiver p = new BundleReceiver();
    service.enqueue(new UserPropertiesCall(service, name, value, ad, p));
    Bundle bundle = p.awaitBundle(5000);
    // A null bundle and an empty bundle both yield an immutable empty map.
    if (bundle == null) {
      return Collections.emptyMap();
    }
    int size = bundle.size();
    if (size == 0) {
      return Collections.emptyMap();
    }
    // Only Double, Long and String values are copied and other types and null values are dropped,
    // so {a=1.5, b=2L, c=true} becomes {a=1.5, b=2}.
    Map<String, Object> map = new HashMap<>(size);
    for (String key : bundle.keySet()) {
      Object o = bundle.get(key);
      if (o instanceof Double) {
        map.put(key, (Double) o);
      } else if (o instanceof Long) {
        map.put(key, (Long) o);
      } else if (o instanceof String) {
        map.put(key, (String) o);
      }
    }
    return map;
  }
  
  /**
   * Shared target of every enqueued task; its eventIdCounter is also advanced by the event-id
   * fallback.
   */
  public final AdExposureStub service;
}
