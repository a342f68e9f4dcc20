package com.sunhapper.x.spedit.mention.span;

/**
 * Stand-in for SpEditTool's IntegratedSpan (com.sunhapper.x.spedit, not on Maven Central): the
 * marker a span carries so the editor treats the text it covers (an @mention) as one piece.
 */
public interface IntegratedSpan {
}
