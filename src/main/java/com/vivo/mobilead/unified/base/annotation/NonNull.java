package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a field, parameter or return value that is never null. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
