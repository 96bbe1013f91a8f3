package app.core

import java.net.InetAddress
import okhttp3.Dns

/** Host name resolution for the lobby and messaging socket clients, through the system resolver. */
class DnsLookup : Dns {
    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)
}
