/*
 * A single-method interface that gives the EndIconDelegate tied to the field.
 */
package unnamed;

/**
 * Owner of a text field's watcher: gives the end icon controller that hears about text changes.
 */
public interface EditorHost {
    EndIconDelegate callbacks();
}
