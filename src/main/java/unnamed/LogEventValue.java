/*
 * Immutable value for one logged event. It holds wall-clock and uptime timestamps, an optional
 * code, compliance data, a source extension as bytes or JSON, a timezone offset, network info and
 * experiment ids. The constructor stores the byte array as given and the getter returns that same
 * array, so callers share it. Equality accepts any LogEvent and compares all nine properties
 * through the other object's getters. hashCode mixes the same nine values, so equal objects hash
 * alike. A nested Builder holds a nullable field for each property.
 */
package unnamed;

import java.util.Arrays;

public final class LogEventValue extends LogEvent {
    public final long eventTimeMs;
    /**
     * Boxed so an event may carry no code; equals and hashCode treat null as an ordinary value.
     */
    public final Integer eventCode;
    public final ComplianceData complianceData;
    public final long eventUptimeMs;
    /**
     * Compared and hashed by content through Arrays, not by reference.
     */
    public final byte[] sourceExtension;
    public final String sourceExtensionJsonProto3;
    public final long timezoneOffsetSeconds;
    public final NetworkInfo2 networkConnectionInfo;
    public final BinaryPayload experimentIds;

    public LogEventValue(long eventTimeMs, Integer eventCode, ComplianceData complianceData, long eventUptimeMs,
                         byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds,
                         NetworkInfo2 networkConnectionInfo, BinaryPayload experimentIds) {

        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.complianceData = complianceData;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
        this.experimentIds = experimentIds;
    }

    @Override
    public final ComplianceData getComplianceData() {
        return complianceData;
    }

    @Override
    public final Integer getEventCode() {
        return eventCode;
    }

    @Override
    public final long getEventTimeMs() {
        return eventTimeMs;
    }

    @Override
    public final long getEventUptimeMs() {
        return eventUptimeMs;
    }

    @Override
    public final BinaryPayload getExperimentIds() {
        return experimentIds;
    }

    @Override
    public final boolean equals(Object o) {
        // Same instance: equal with no field checks.
        if (o != this) {
            // Any LogEvent implementation can equal this one, so the other side is always read
            // through LogEvent getters.
            if (o instanceof LogEvent) {
                LogEvent that = (LogEvent) o;
                if (this.eventTimeMs == that.getEventTimeMs()) {
                    // Null-safe: two null codes match; otherwise Integer.equals decides, so codes
                    // 5 and 5 in different boxes still match.
                    if (this.eventCode == null ? that.getEventCode() == null : this.eventCode.equals(that.getEventCode())) {
                        if (this.complianceData == null ? that.getComplianceData() == null : this.complianceData.equals(that.getComplianceData())) {
                            if (this.eventUptimeMs == that.getEventUptimeMs()) {
                                // When the other object is also a LogEventValue, its byte array is
                                // read straight from the field; otherwise getSourceExtension() is
                                // used. Both branches then check the same remaining properties in
                                // the same order.
                                if (o instanceof LogEventValue) {
                                    // Arrays.equals compares element by element, so two distinct
                                    // arrays holding the same bytes match, and two null arrays
                                    // match too.
                                    if (Arrays.equals(this.sourceExtension, ((LogEventValue) o).sourceExtension)) {
                                        if (this.sourceExtensionJsonProto3 == null ? that.getSourceExtensionJsonProto3() == null : this.sourceExtensionJsonProto3.equals(that.getSourceExtensionJsonProto3())) {
                                            if (this.timezoneOffsetSeconds == that.getTimezoneOffsetSeconds()) {
                                                if (this.networkConnectionInfo == null ? that.getNetworkConnectionInfo() == null : this.networkConnectionInfo.equals(that.getNetworkConnectionInfo())) {
                                                    if (this.experimentIds == null ? that.getExperimentIds() == null : this.experimentIds.equals(that.getExperimentIds())) {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (Arrays.equals(this.sourceExtension, that.getSourceExtension())) {
                                        if (this.sourceExtensionJsonProto3 == null ? that.getSourceExtensionJsonProto3() == null : this.sourceExtensionJsonProto3.equals(that.getSourceExtensionJsonProto3())) {
                                            if (this.timezoneOffsetSeconds == that.getTimezoneOffsetSeconds()) {
                                                if (this.networkConnectionInfo == null ? that.getNetworkConnectionInfo() == null : this.networkConnectionInfo.equals(that.getNetworkConnectionInfo())) {
                                                    if (this.experimentIds == null ? that.getExperimentIds() == null : this.experimentIds.equals(that.getExperimentIds())) {
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when o is null, is not a LogEvent, or any one of the nine properties
            // differs.
            return false;
        }
        return true;
    }

    @Override
    public final NetworkInfo2 getNetworkConnectionInfo() {
        return networkConnectionInfo;
    }

    @Override
    public final byte[] getSourceExtension() {
        return sourceExtension;
    }

    @Override
    public final String getSourceExtensionJsonProto3() {
        return sourceExtensionJsonProto3;
    }

    @Override
    public final int hashCode() {
        long eventTimeMs = this.eventTimeMs;
        // Each step XORs the running value with one property's hash and multiplies by 1000003,
        // letting int overflow wrap. A long is folded by XORing its high and low 32-bit halves.
        // For example, 4294967301 (2^32 + 5) folds to 1 ^ 5 = 4, and the first step is then (4 ^
        // 1000003) * 1000003.
        int result = (((int) (eventTimeMs ^ (eventTimeMs >>> 32))) ^ 1000003) * 1000003;
        Integer eventCode = this.eventCode;
        // A null property contributes 0, matching equals, where two nulls are equal.
        result = (result ^ (eventCode == null ? 0 : eventCode.hashCode())) * 1000003;
        ComplianceData complianceData = this.complianceData;
        result = (result ^ (complianceData == null ? 0 : complianceData.hashCode())) * 1000003;
        long eventUptimeMs = this.eventUptimeMs;
        result = (result ^ ((int) (eventUptimeMs ^ (eventUptimeMs >>> 32)))) * 1000003;
        // Arrays.hashCode hashes the byte contents, consistent with Arrays.equals; a null array
        // gives 0.
        result = (result ^ Arrays.hashCode(this.sourceExtension)) * 1000003;
        String sourceExtensionJsonProto3 = this.sourceExtensionJsonProto3;
        result = (result ^ (sourceExtensionJsonProto3 == null ? 0 : sourceExtensionJsonProto3.hashCode())) * 1000003;
        long timezoneOffsetSeconds = this.timezoneOffsetSeconds;
        // Same high/low fold as the other longs with the operands swapped, which gives the same
        // value because XOR is symmetric.
        result = (result ^ ((int) ((timezoneOffsetSeconds >>> 32) ^ timezoneOffsetSeconds))) * 1000003;
        NetworkInfo2 networkConnectionInfo = this.networkConnectionInfo;
        result = (result ^ (networkConnectionInfo == null ? 0 : networkConnectionInfo.hashCode())) * 1000003;
        BinaryPayload experimentIds = this.experimentIds;
        // The last property is XORed in with no trailing multiply.
        result ^= experimentIds != null ? experimentIds.hashCode() : 0;
        return result;
    }

    @Override
    public final long getTimezoneOffsetSeconds() {
        return timezoneOffsetSeconds;
    }

    @Override
    public final String toString() {
        // Bytes print element by element through Arrays.toString. The label reads LogEvent rather
        // than the concrete class name.
        return "LogEvent{eventTimeMs=" + eventTimeMs + ", eventCode=" + eventCode + ", complianceData=" + complianceData + ", eventUptimeMs=" + eventUptimeMs + ", sourceExtension=" + Arrays.toString(sourceExtension) + ", sourceExtensionJsonProto3=" + sourceExtensionJsonProto3 + ", timezoneOffsetSeconds=" + timezoneOffsetSeconds + ", networkConnectionInfo=" + networkConnectionInfo + ", experimentIds=" + experimentIds + "}";
    }

    /**
     * Mutable holder whose fields are all reference types, so any of them can stay null until
     * assigned. Its compliance, network and experiment fields use different types from the
     * matching fields of LogEventValue.
     */
    public static final class Builder extends LogEvent.Builder {
        public Long eventTimeMs;
        public Integer eventCode;
        public ComplianceDataValue complianceData;
        public Long eventUptimeMs;
        public byte[] sourceExtension;
        public String sourceExtensionJsonProto3;
        public Long timezoneOffsetSeconds;
        public NetworkConnectionInfo networkConnectionInfo;
        public ExperimentIdsValue experimentIds;
    }

}
