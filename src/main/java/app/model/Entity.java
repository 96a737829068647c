/*
 * Empty root marker interface that Base and Resource both extend.
 */
package app.model;

public interface Entity {
}
