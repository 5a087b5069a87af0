/*
 * Script function named "log" that resolves its arguments through the scope's interpreter and
 * writes one entry to the logger's output. With one argument, that value is logged at INFO. With
 * more, the first is a numeric level, the second is the message, and up to three more become
 * format values. The debugLog and fatal flags set at construction are passed on unchanged with
 * every entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends JsFunction {
	public final ProductList logger;
	public final boolean debugLog;
	public final boolean fatal;

	public LogFunction(ProductList logger, boolean debugLog, boolean fatal) {
		super("log");
		this.logger = logger;
		this.debugLog = debugLog;
		this.fatal = fatal;
	}

	@Override
	public final JsValue execute(Scope2 scope, List<JsValue> arguments) {
		ArgumentChecker.checkArgumentCount("log", 1, arguments);
		int size = arguments.size();
		final LogLevel logLevel = LogLevel.INFO;
		final UndefinedValue result = JsValue.UNDEFINED;
		final ProductList logger = this.logger;
		final boolean debug = debugLog;
		final boolean fatal = this.fatal;
		// A single argument skips level parsing entirely, so its value is always the message.
		if (size == 1) {
			MeasurementLogger output = logger.output;
			JsValue firstArgument = scope.interpreter.resolve(scope, arguments.get(0));
			output.log(logLevel, firstArgument.stringValue(), Collections.EMPTY_LIST, debug, fatal);
			return result;
		}
		JsValue levelArgument = scope.interpreter.resolve(scope, arguments.get(0));
		FunctionRegistry interpreter = scope.interpreter;
		LogLevel level;
		// Level codes: 2 is VERBOSE, 3 is DEBUG, 5 is WARN and 6 is ERROR. Code 4 and any other
		// number give INFO, so 7 or 0 also log at INFO.
		switch (ArgumentChecker.toInteger(levelArgument.numberValue())) {
		case 2:
			level = LogLevel.VERBOSE;
			break;
		case 3:
			level = LogLevel.DEBUG;
			break;
		case 4:
		default:
			level = LogLevel.INFO;
			break;
		case 5:
			level = LogLevel.WARN;
			break;
		case 6:
			level = LogLevel.ERROR;
			break;
		}
		String message = interpreter.resolve(scope, arguments.get(1)).stringValue();
		if (arguments.size() == 2) {
			logger.output.log(level, message, Collections.EMPTY_LIST, debug, fatal);
			return result;
		}
		// At most three format arguments follow the message
		ArrayList formatArgs = new ArrayList();
        int index = 2;
        // Example: with six arguments, indexes 2, 3 and 4 are resolved and the sixth argument is
        // never evaluated.
        while (index < Math.min(arguments.size(), 5)) {
            formatArgs.add(interpreter.resolve(scope, arguments.get(index)).stringValue());
            index++;
        }
		logger.output.log(level, message, formatArgs, debug, fatal);
		return result;
	}
}
