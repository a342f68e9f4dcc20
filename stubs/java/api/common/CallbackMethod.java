// Stand-in for the marker annotation that the tree's play-services code (api.internal) puts on
// callback methods; the library's own is not public. It carries no behaviour.
package api.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface CallbackMethod {
}
