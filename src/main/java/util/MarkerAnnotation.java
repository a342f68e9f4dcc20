package util;

import annotation.Keep;

@Keep
public @interface MarkerAnnotation {
}
