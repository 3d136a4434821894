/*
 * Wraps a non-null list of log events as a LogRequest value whose equality and hash come from that
 * list.
 */
package app.logging;

import java.util.List;
import java.util.Objects;

public final class BatchedLogRequest extends LogRequest {

    private final List<LogEvent> logRequests;

    public BatchedLogRequest(List<LogEvent> logRequests) {
        // Rejects null at construction. The list itself is kept by reference, so later changes the
        // caller makes to it show up in equals, hashCode and toString.
        Objects.requireNonNull(logRequests, "Null logRequests");
        this.logRequests = logRequests;
    }

    @Override
    public final List<LogEvent> getLogRequests() {
        return this.logRequests;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LogRequest)) {
            return false;
        }
        return this.logRequests.equals(((LogRequest) obj).getLogRequests());
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 matches the first step of the hash chain in the other value classes.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        List<LogEvent> list = this.logRequests;
        StringBuilder builder = android.support.v4.media.e_2.startWith("BatchedLogRequest{logRequests=");
        builder.append(list);
        builder.append("}");
        return builder.toString();
    }
}
