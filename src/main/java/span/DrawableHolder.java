package span;

import drawable.PreDrawable;

/**
 * Exposes the PreDrawable a span draws. HolderImageSpan returns null for any other drawable.
 */
public interface DrawableHolder {

    PreDrawable getHolder();

}
