/*
 * Empty interface whose only use shown here is as the type of BaseStub's static stub field.
 */
package safetynet;

public interface StubDelegate {}
