/*
 * Keeps a volatile array of log sinks and one forwarding sink, planted, whose log call passes each
 * message and its arguments to every sink in that array.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

public final class Logger {
	public static final LogTree[] emptyTrees = new LogTree[0];
	private static final List<LogTree> forestAsPlanted = new ArrayList<>();
	public static volatile LogTree[] trees = emptyTrees;
	public static final LogTree planted;

	public abstract static class LogTree {
		private final ThreadLocal<String> explicitTag = new ThreadLocal<>();

		public abstract void log(String message, Object... args);

	}

	static {
		// forwards every message to all trees currently in trees
		planted = new LogTree() {
			@Override
			public void log(String message, Object... args) {
				// Reads the array once, so a replacement array set during the loop is used only
				// from the next call.
				LogTree[] trees = Logger.trees;
				for (LogTree tree : trees) {
					tree.log(message, args);
				}
			}
		};
	}
}
