package span;

import drawable.SpanDrawable;

/**
 * Exposes the SpanDrawable a span draws. HolderImageSpan returns null for any other drawable.
 */
public interface DrawableHolder {

    SpanDrawable getHolder();

}
