package util;

import annotation.Keep;

@Internal
@Keep
public class ApiMarker {
}
