/*
 * Mutable option bag; tags start as an empty list and the numeric fields start null.
 */
package app.di;

import java.util.Collections;
import java.util.List;

public final class ConsentOptions {
   public List tags;
   public Double ratio;
   public Integer minVersion;
   public Integer maxVersion;

   public ConsentOptions() {
      this.tags = Collections.EMPTY_LIST;
   }
}
