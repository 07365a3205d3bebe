// Stand-in for the older view-injection annotation (butterknife.InjectView), which the served
// butterknife 8.8.1 no longer has: marks a field to be bound to the view with the given id.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectView {
    int value();
}
