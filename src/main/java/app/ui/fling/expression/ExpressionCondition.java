/*
 * Evaluates an expression string with a recursive-descent parser and caches the result. The levels
 * nest as comparison, then sum, then product, then operand, so * and / bind tighter than + and -,
 * and a comparison binds loosest. setValue overrides the cached result and notifies a bound
 * PropertyTarget and a listener that is a TouchListener. The position field is shared parser
 * state, so one instance must not evaluate on two threads at once.
 */
package app.ui.fling.expression;

import app.ui.fling.SceneContext;

/**
 * A scene attribute given as an expression: a number, a scene variable, or both joined by
 * + - * / and the comparisons &lt; &gt; &lt;= &gt;= == != (true is 1, false 0), with parentheses.
 * A missing or unreadable expression gives the default value; an unset variable reads 0. Scaled
 * expressions (positions and sizes) are multiplied by the scene's scale.
 */
public class ExpressionCondition {
    /** Told when the value of a bound expression is set. */
    public interface PropertyTarget {
        void onPropertyChanged(String name, float value);
    }

    /** An element whose expressions report their changed values by name. */
    public interface TouchListener {
        void setProperty(String name, float value);
    }

    public SceneContext sceneContext;
    public String name;
    /** The expression as written. */
    public String value;
    public float defaultValue;
    /**
     * Typed as Object; setValue notifies it only when it implements TouchListener.
     */
    public Object listener;
    public boolean scaled;
    /**
     * getValue returns this cached value without parsing again, so it can lag behind changed scene
     * variables until evaluate runs.
     */
    public float result;
    public PropertyTarget target;

    // parser state
    private int pos;

    public ExpressionCondition(SceneContext sceneContext, String name, String expression, float defaultValue,
            Object listener, boolean scaled) {
        this.sceneContext = sceneContext;
        this.name = name;
        this.value = expression;
        this.defaultValue = defaultValue;
        this.listener = listener;
        this.scaled = scaled;
        // Evaluated at once so that getValue is usable straight after construction, using the
        // variables as they are at that moment.
        evaluate();
    }

    /** Evaluates the expression against the scene's variables now and keeps the result. */
    public float evaluate() {
        result = compute();
        return result;
    }

    /** Re-evaluates; the callers pass no arguments that change the result (both null). */
    public float evaluate(Object from, Object to) {
        return evaluate();
    }

    public float getValue() {
        return result;
    }

    /** Sets the value and tells the bound target and the listener under this expression's name. */
    public void setValue(float value) {
        // The value is stored unscaled, and the next evaluate replaces it.
        result = value;
        if (target != null) {
            target.onPropertyChanged(name, value);
        }
        if (listener instanceof TouchListener) {
            ((TouchListener) listener).setProperty(name, value);
        }
    }

    public void bind(PropertyTarget target) {
        this.target = target;
    }

    private float compute() {
        // Null or blank input gives the default, which is never scaled.
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        float number;
        try {
            // The position is reset on every evaluation, so a parse that failed earlier leaves no
            // trace.
            pos = 0;
            number = comparison();
            skipSpaces();
            // Text left over after a full expression, as in "3 4" where parsing stops before the
            // 4, gives the default.
            if (pos != value.length()) {
                return defaultValue;
            }
        } catch (RuntimeException e) {
            return defaultValue;
        }
        // The scale applies once to the whole result. For example, "10+5" at scale 2 gives 30, and
        // a true comparison in a scaled expression gives the scale itself rather than 1.
        return scaled && sceneContext != null ? number * sceneContext.scale : number;
    }

    private float comparison() {
        float left = sum();
        skipSpaces();
        // Two-character operators are tried first, so "<=" is not read as "<" followed by a stray
        // "=".
        String[] operators = {"<=", ">=", "==", "!=", "<", ">"};
        for (String op : operators) {
            if (value.startsWith(op, pos)) {
                pos += op.length();
                // Only one comparison is allowed. In "1<2<3" the trailing "<3" is left over, and
                // the whole expression gives the default.
                float right = sum();
                boolean holds;
                switch (op) {
                    case "<=": holds = left <= right; break;
                    case ">=": holds = left >= right; break;
                    // Exact float equality, so for example 0.1+0.2 == 0.3 is false.
                    case "==": holds = left == right; break;
                    case "!=": holds = left != right; break;
                    case "<": holds = left < right; break;
                    default: holds = left > right; break;
                }
                return holds ? 1f : 0f;
            }
        }
        return left;
    }

    /**
     * Left-associative, so "8-3-2" gives 3.
     */
    private float sum() {
        float total = product();
        while (true) {
            skipSpaces();
            if (peek() == '+') {
                pos++;
                total += product();
            } else if (peek() == '-') {
                pos++;
                total -= product();
            } else {
                return total;
            }
        }
    }

    private float product() {
        // Because product handles * and /, "2+3*4" gives 14.
        float total = operand();
        while (true) {
            skipSpaces();
            if (peek() == '*') {
                pos++;
                total *= operand();
            } else if (peek() == '/') {
                pos++;
                // Dividing by zero gives Infinity or NaN under float rules instead of throwing.
                total /= operand();
            } else {
                return total;
            }
        }
    }

    private float operand() {
        skipSpaces();
        char c = peek();
        // Unary minus applies to one operand, so "-2*3" gives -6 and "--2" gives 2.
        if (c == '-') {
            pos++;
            return -operand();
        }
        if (c == '(') {
            pos++;
            float inner = comparison();
            skipSpaces();
            // A missing closing parenthesis throws, which gives the default.
            if (peek() != ')') {
                throw new IllegalArgumentException(value);
            }
            pos++;
            return inner;
        }
        int start = pos;
        if (Character.isDigit(c) || c == '.') {
            // Collects every digit and dot, so "1.2.3" is taken as one token and then fails in
            // parseFloat.
            while (pos < value.length() && (Character.isDigit(value.charAt(pos)) || value.charAt(pos) == '.')) {
                pos++;
            }
            return Float.parseFloat(value.substring(start, pos));
        }
        if (Character.isLetter(c) || c == '_') {
            // A name starts with a letter or underscore and may go on with letters, digits,
            // underscores and dots, as in "ad.x". A leading digit is read as a number instead.
            while (pos < value.length() && (Character.isLetterOrDigit(value.charAt(pos)) || value.charAt(pos) == '_'
                    || value.charAt(pos) == '.')) {
                pos++;
            }
            return sceneContext.getVariable(value.substring(start, pos));
        }
        throw new IllegalArgumentException(value);
    }

    private char peek() {
        // The '\0' returned at the end matches no operator, so the loops stop there, and operand
        // throws on it.
        return pos < value.length() ? value.charAt(pos) : '\0';
    }

    private void skipSpaces() {
        // Only the space character is skipped. A tab ends parsing early, and the text left over
        // gives the default.
        while (pos < value.length() && value.charAt(pos) == ' ') {
            pos++;
        }
    }
}
