// Stand-in for expo-video's VideoEventPayload: the payload of an event sent from the player to JavaScript.
package expo.modules.video.records

interface VideoEventPayload
