/*
 * Mutable holder of consent settings with public fields; both collection fields start as shared
 * empty collections.
 */
package app.di;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ConsentConfig {
    public String countryCode;
    public ConsentOptions status;
    public ConsentFormType formType;
    public String version;
    public TextHolder location;
    public Boolean enabled;
    public ConsentOwner owner;
    /**
     * Starts non-null, but the shared empty defaults reject changes, so callers must assign a new
     * collection to add entries.
     */
    public Map extras = Collections.EMPTY_MAP;
    public List history = Collections.EMPTY_LIST;
}
