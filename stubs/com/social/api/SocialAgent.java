package com.social.api;

/**
 * Stand-in for the social platform SDK's agent type (one per platform). The platform SDK can't be
 * had; the facade com.soltefen.social.SocialSdk only keeps agents in a list.
 */
public interface SocialAgent {
}
