// Stand-in for play-services-basement's supervisor listener type (the library's own is obfuscated): the
// tree's SupervisorHandlerCallback takes one and keeps none.
package app.connection;

public interface SupervisorListener {
}
