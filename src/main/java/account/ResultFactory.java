package account;

import com.google.android.gms.common.api.Status;

import app.api.ResolvableStatusResult;
import app.api.StatusResult;

public abstract class ResultFactory {

    public static StatusResult fromStatus(Status status) {
        // A status that has a resolution gets a ResolvableStatusResult; any other status gets
        // a plain StatusResult.
        return status.hasResolution() ? new ResolvableStatusResult(status) : new StatusResult(status);
    }
}
