/*
 * Trigger action that evaluates an expression and stores the result as a scene variable under the
 * given name. parseAction reads the name, expression, condition, delay and delayCondition
 * attributes; execute then checks the condition and runs evaluateTask either at once or, when
 * delayCondition evaluates to exactly 1 and a delay is set, after delayMillis through a Handler.
 */
package app.trigger;

import android.os.Handler;

import org.xmlpull.v1.XmlPullParser;

import app.ui.fling.expression.ExpressionCondition;
import app.ui.fling.SceneContext;

public class ExpressionAction extends TriggerAction {
    public String name;
    public String expression;
    public ExpressionCondition expressionCondition;

    public Runnable evaluateTask = new Runnable() {
        @Override
        public void run() {
            expressionCondition.evaluate(null,null);
            // The numeric result is concatenated into a string, so the variable holds its text
            // form.
            sceneContext.setVariable(name,""+expressionCondition.getValue());
        }
    };

    public ExpressionAction(SceneContext sceneContext) {
        super(sceneContext);
    }

    @Override
    public boolean parseAction(XmlPullParser parser, String closingTag) {
        try {
            name = parser.getAttributeValue(null, "name");
            expression = parser.getAttributeValue(null, "expression");

            expressionCondition = new ExpressionCondition(sceneContext, null, expression, 0, null, false);

            condition = new ExpressionCondition(sceneContext, null, parser
                    .getAttributeValue(null, "condition"), 1, null, false);

            String delay = parser.getAttributeValue(null, "delay");
            if(delay != null) {
                // Without a delay attribute delayMillis stays 0 and execute always runs
                // immediately; a non-numeric value throws, is caught below and makes the parse
                // return false.
                delayMillis = Integer.parseInt(delay);
            }
            delayCondition = new ExpressionCondition(sceneContext, null, parser
                    .getAttributeValue(null, "delayCondition"), 1, null, false);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void execute() {
        condition.evaluate(null,null);
        if(condition.getValue() != 0) {
            delayCondition.evaluate(null,null);
            if(delayCondition.getValue() == 1 && delayMillis != 0) {
                new Handler().postDelayed(evaluateTask, delayMillis);
            }
            else {
                evaluateTask.run();
            }
        }
    }
}
