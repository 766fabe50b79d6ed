package stubs.backend;

/**
 * Stand-in for the couriers' backend (the real server can't be had): one API method of the
 * stand-in. A handler reads the request and the state and returns the method's data; the server
 * wraps it in the envelope of the method's API (see Reply).
 */
public interface Handler {

    Reply handle(Call call) throws Exception;
}
