/*
 * Holds one logging request as an immutable value: two timestamps, client info, a log source id
 * and name, a list of events and a QoS tier. It exposes these through the generic ResultSnapshot
 * getters, so the start time is the request time, the end time is the uptime, the count is the
 * source id and the label is the source name. Equality and hashing cover all seven values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LogRequest extends ResultSnapshot {
  public final long requestTimeMs;
  public final long requestUptimeMs;
  public final ClientInfo clientInfo;
  public final Integer logSource;
  public final String logSourceName;
  public final ArrayList logEvents;
  public final QosTier qosTier;

  public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
    this.requestTimeMs = requestTimeMs;
    this.requestUptimeMs = requestUptimeMs;
    this.clientInfo = clientInfo;
    this.logSource = logSource;
    this.logSourceName = logSourceName;
    this.logEvents = logEvents;
    // The QoS tier is not a constructor argument, so every instance starts as DEFAULT.
    this.qosTier = QosTier.DEFAULT;
  }

  @Override
  public final ResultSource getSource() {
    return this.clientInfo;
  }

  @Override
  public final List<LogEvent> getItems() {
    return this.logEvents;
  }

  /**
   * Returns the log source id, not a size.
   */
  @Override
  public final Integer getCount() {
    return this.logSource;
  }

  @Override
  public final String getLabel() {
    return this.logSourceName;
  }

  @Override
  public final QosTier getState() {
    return this.qosTier;
  }

  /**
   * Compares against any ResultSnapshot through its getters, so another subclass with the same
   * values compares equal; a null field matches only null.
   */
  @Override
  public final boolean equals(Object obj) {
    ClientInfo clientInfo;
    Integer num;
    String str;
    ArrayList arrayList;
    QosTier qosTier;
    if (obj != this) {
      if (obj instanceof ResultSnapshot) {
        ResultSnapshot resultSnapshot = (ResultSnapshot) obj;
        if (this.requestTimeMs == resultSnapshot.getStartTime() && this.requestUptimeMs == resultSnapshot.getEndTime() && ((clientInfo = this.clientInfo) == null ? resultSnapshot.getSource() == null : clientInfo.equals(resultSnapshot.getSource())) && ((num = this.logSource) == null ? resultSnapshot.getCount() == null : num.equals(resultSnapshot.getCount())) && ((str = this.logSourceName) == null ? resultSnapshot.getLabel() == null : str.equals(resultSnapshot.getLabel())) && ((arrayList = this.logEvents) == null ? resultSnapshot.getItems() == null : arrayList.equals(resultSnapshot.getItems())) && ((qosTier = this.qosTier) == null ? resultSnapshot.getState() == null : qosTier.equals(resultSnapshot.getState()))) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final long getStartTime() {
    return this.requestTimeMs;
  }

  /**
   * Returns the uptime value, so equals compares uptime against the other object's getEndTime.
   */
  @Override
  public final long getEndTime() {
    return this.requestUptimeMs;
  }

  public final int hashCode() {
    long j = this.requestTimeMs;
    long j2 = this.requestUptimeMs;
    int hashCode = this.clientInfo == null ? 0 : this.clientInfo.hashCode();
    // Each field's hash is XORed in and then multiplied by 1000003. Longs are folded to int by
    // XORing their high and low 32 bits, and null fields add 0.
    int hashCode4 = (((((((((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ hashCode) * 1000003) ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003) ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003) ^ (this.logEvents == null ? 0 : this.logEvents.hashCode())) * 1000003;
    QosTier qosTier = this.qosTier;
    if (qosTier != null) {
      return hashCode4 ^ qosTier.hashCode();
    }
    return hashCode4 ^ 0;
  }

  public final String toString() {
    return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + ", qosTier=" + this.qosTier + "}";
  }
}
