/*
 * Extends the igexin PushService without adding or overriding any members.
 */
package com.raltetix.news.puerrb.service;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {
}
