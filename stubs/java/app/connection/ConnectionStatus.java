// Stand-in for play-services-basement's marker of a supervised service binding (the library's own is
// obfuscated): the tree's ServiceConnectionState implements it.
package app.connection;

public interface ConnectionStatus {
}
