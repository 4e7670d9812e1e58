// Stand-in for the HSP game platform (the host program that loads the login plug-ins): the OAuth data the
// platform passes when it asks a plug-in for its identity provider data.
package com.hangame.hsp.auth;

public class OAuthData {
}
