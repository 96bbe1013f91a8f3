/*
 * Declares one method that hands back a generated component as an untyped Object.
 */
package app.component;

public interface GeneratedComponentProvider {
    Object generatedComponent();
}
