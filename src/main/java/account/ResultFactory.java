package account;

import com.google.android.gms.common.api.Status;

import app.api.ResolvableStatusResult;
import app.api.StatusResult;

public abstract class ResultFactory {

    public static StatusResult fromStatus(Status status) {
        // A status for which while__2 is true gets a ResolvableStatusResult; any other status gets
        // a plain StatusResult.
        return status.while__2() ? new ResolvableStatusResult(status) : new StatusResult(status);
    }
}
