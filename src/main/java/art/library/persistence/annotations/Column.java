/*
 * Declares a runtime-visible annotation carrying per-column settings that reflection-based code
 * can read from fields, methods, parameters or other annotations: name, nullability, key and
 * partition flags, index, length, type and per-database creation strings.
 */
package art.library.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target( {ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER} )
@Retention( RetentionPolicy.RUNTIME )
public @interface Column {
	String name() default "";
	boolean notnull() default false;
	boolean primary() default false;
	boolean partition() default false;
	String index() default "";
	boolean autoincrement() default false;
	int length() default 0;
	String type() default "?";
	String create_default() default "";
	String create_oracle() default "";
	String create_sqlserver() default "";
	String create_postgresql() default "";
}
