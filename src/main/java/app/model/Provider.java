/*
 * A Base that is also Named and supplies a value through get, returned as a plain Object.
 */
package app.model;

import app.core.Named;

public interface Provider extends Base, Named {
    Object get();
}
