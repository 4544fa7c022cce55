/*
 * Immutable record of how a prerender attempt ended: the frame that started it, the URL being
 * prerendered, its final status and, optionally, a disallowed API method name. The constructor
 * throws NullPointerException if any of the first three is null, and each getter returns the
 * stored reference as given.
 */
package org.openqa.selenium.devtools.v110.page.model;

import java.util.Objects;
import java.util.Optional;

import org.openqa.selenium.Beta;

@Beta
public class PrerenderAttemptCompleted
{
    private final FrameId initiatingFrameId;
    private final String prerenderingUrl;
    private final PrerenderFinalStatus finalStatus;
    private final Optional<String> disallowedApiMethod;

    public PrerenderAttemptCompleted(FrameId initiatingFrameId, String prerenderingUrl, PrerenderFinalStatus finalStatus, Optional<String> disallowedApiMethod)    {
        Objects.requireNonNull(initiatingFrameId, "initiatingFrameId is required");
        this.initiatingFrameId = initiatingFrameId;
        Objects.requireNonNull(prerenderingUrl, "prerenderingUrl is required");
        this.prerenderingUrl = prerenderingUrl;
        Objects.requireNonNull(finalStatus, "finalStatus is required");
        this.finalStatus = finalStatus;
        // This value is not null-checked, so passing null instead of Optional.empty() makes
        // getDisallowedApiMethod return null.
        this.disallowedApiMethod = disallowedApiMethod;
    }

    public Optional<String> getDisallowedApiMethod()    {
        return disallowedApiMethod;
    }

    public PrerenderFinalStatus getFinalStatus()    {
        return finalStatus;
    }

    public FrameId getInitiatingFrameId()    {
        return initiatingFrameId;
    }

    public String getPrerenderingUrl()    {
        return prerenderingUrl;
    }
}
