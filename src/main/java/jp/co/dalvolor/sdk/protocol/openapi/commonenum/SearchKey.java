/*
 * Lists the box search keys, whose ordinals match OapBoxInfo's SEARCH_KEY constants and
 * SEARCH_KEY_STRING entries.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 * The enum of SearchKey
 */
public enum SearchKey {
    None,
    Aa,
    Ka,
    Sa,
    Ta,
    Na,
    Ha,
    Ma,
    Ya,
    RaWa,
    Abc,
    Def,
    Ghi,
    Jkl,
    Mno,
    Pqrs,
    Tuv,
    Wxyz,
    Other;
}
