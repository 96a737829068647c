/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package L1;

public abstract class AbstractSchedulerBase {
    public AbstractSchedulerBase() {
    }
}
