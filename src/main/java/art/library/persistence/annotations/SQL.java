package art.library.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For partitioned tables the first command must read "CREATE TABLE IF NOT EXISTS <name> (...".
 */
@Target( ElementType.TYPE )
@Retention( RetentionPolicy.RUNTIME )
public @interface SQL {
	String[] postgresql() default {};
}
