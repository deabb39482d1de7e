package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

/**
 * Reserved placeholder without members.
 */
class ReservedHolderB {
}
