/*
 * What a reflow channel reports through; ReflowConfig.getReporter hands one out.
 */
package common;

public interface Reporter {
}
