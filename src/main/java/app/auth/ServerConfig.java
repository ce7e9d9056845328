/*
 * Constants passed to AuthManager.getEndpointUrl; VodGroupLoadTask, for example, passes vodSearch
 * and vodTag to build its request URLs.
 */
package app.auth;

/**
 * Service endpoints; AuthManager.getEndpointUrl gives the URL of each.
 */
public enum ServerConfig {
    LOGIN,
    REGISTER,
    AUTH,
    brands,
    channels,
    vod,
    epg,
    updateCheck,
    message,
    endpoint,
    vodSearch,
    vodTag,
    homeEvents,
    serviceEndpoint;

    // the events of one channel come from the same event URL as the home events
}
