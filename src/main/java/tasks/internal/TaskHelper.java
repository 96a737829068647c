/*
 * Empty abstract class with no members; BlockingListener's constructor accepts one.
 */
package tasks.internal;

public abstract class TaskHelper {

}
