package unnamed

/**
 * What the update server says of its protocol: the expo-protocol-version it sent, null when it sent none.
 */
class ProtocolInfo(val protocolVersion: Int?)
