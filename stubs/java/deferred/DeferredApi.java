// Stand-in for firebase-annotations' marker for methods that may be called before the component
// behind them is available (authinternal.AuthApi puts it on addAuthStateListener).
package deferred;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DeferredApi {
}
