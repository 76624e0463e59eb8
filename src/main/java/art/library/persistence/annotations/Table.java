package art.library.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A non-empty json must be "value": the JSON document is always written into a column of that name.
 */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface Table {
	String name();
	String json() default "";
	boolean log() default true;
	String partition() default "";
}
