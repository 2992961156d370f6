/*
 * The Reporter that ReflowConfig.getReporter creates for a channel.
 */
package reflow;

import common.Reporter;

public class ReflowReporter implements Reporter {
}
