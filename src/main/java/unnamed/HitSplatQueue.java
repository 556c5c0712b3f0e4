/*
 * Keeps a time-ordered list of at most four HitSplat entries for one HealthBarType, plus the maths
 * and drawing for the overhead bar. addSplat merges or inserts entries and takeSplat picks the one
 * to show at a given time. computeAlpha and computeOffset turn that entry's age into a fade and a
 * fill width. drawHitSplats then paints either a background and foreground sprite pair or a plain
 * two-colour bar, at Client.overheadPosition inside the viewport. Its return value is the height
 * used, so the next bar can be placed above it.
 */
package unnamed;

import com.gallara.Client;

public class HitSplatQueue extends SceneNode {

   public HealthBarType barType;
   private NodeList splats = new NodeList();

   public HitSplatQueue(HealthBarType barType) {
      this.barType = barType;
   }

   public void addSplat(int time, int startHealth, int damage, int lifetime) {
      HitSplat prev = null;
      int count = 0;

      // The scan counts the entries and finds the last one whose time is at or before the new
      // time.
      for (HitSplat current = (HitSplat)this.splats.first(); current != null; current = (HitSplat)this.splats.next()) {
         ++count;
         // An entry with the same time is overwritten, so the count does not grow.
         if (current.time == time) {
             current.reset(time, startHealth, damage, lifetime);
            return;
         }

         if (current.time <= time) {
             prev = current;
         }
      }

      // When no entry is at or before the new time, the new one is added at the end, but only
      // while fewer than four are queued.
      if (prev == null) {
         if (count < 4) {
             this.splats.addLast(new HitSplat(time, startHealth, damage, lifetime));
         }
      } else {
          // It is inserted after prev, and a full list drops its first entry. With times 10, 20,
          // 30, 40, adding 25 gives 10, 20, 25, 30, 40, and then 10 is removed.
          NodeList.insertAfter(new HitSplat(time, startHealth, damage, lifetime), prev);
         if (count >= 4) {
             this.splats.first().remove();
         }
      }
   }

   /**
    * Drops every due splat except the latest. It stays visible while its time plus lifetime plus
    * barType.duration exceeds time: 100 + 30 + 70 is visible until 199.
    */
   public HitSplat takeSplat(int time) {
      HitSplat splat = (HitSplat)this.splats.first();
      if (splat != null && splat.time <= time) {

          for(HitSplat next = (HitSplat)this.splats.next(); next != null && next.time <= time; next = (HitSplat)this.splats.next()) {
              splat.remove();
              splat = next;
          }

         if (this.barType.duration + splat.time + splat.lifetime > time) {
            return splat;
         } else {
              splat.remove();
            return null;
         }
      } else {
         return null;
      }
   }

   public boolean isEmpty() {
      return this.splats.isEmpty();
   }

   /**
    * Stays 255 until the time left (lifetime + duration - age) falls to duration - fadeStart, then
    * scales it into 0-256. For lifetime 30, duration 70, fadeStart 20 and age 60: 40 <= 50, so 40
    * * 256 / 50 = 204. A negative fadeStart turns fading off.
    */
   public int computeAlpha(HitSplat splat, HealthBarType type, int time) {
      int alpha = 255;
      int age = time - splat.time;
      if (splat.lifetime + type.duration - age <= type.duration - type.fadeStart && type.fadeStart >= 0) {
         alpha = (splat.lifetime + type.duration - age << 8) / (type.duration - type.fadeStart);
      }

      return alpha;
   }

   /**
    * While age < lifetime, the width moves from startHealth to damage, both scaled to size, in
    * steps of stepSize. For size 30, scale 100, start 100, damage 50, lifetime 20, step 5 and age
    * 12: stepped is 10, and 10 * (15 - 30) / 20 + 30 = 23. After that it is damageScaled, raised
    * to 1 when damage is positive.
    */
   public int computeOffset(HitSplat splat, HealthBarType type, int age, int size) {
      int damageScaled = size * splat.damage / type.scale;
      if (splat.lifetime > age) {
         int stepped = type.stepSize == 0 ? 0 : type.stepSize * (age / type.stepSize);
         int startScaled = size * splat.startHealth / type.scale;
         return stepped * (damageScaled - startScaled) / splat.lifetime + startScaled;
      } else {
         return splat.damage > 0 && damageScaled < 1 ? 1 : damageScaled;
      }
   }

   public int drawHitSplats(ImageBuffer background, ImageBuffer foreground, int barWidth, int border, int fillWidth, int alpha, int offsetY) {
      // Without both sprites, a plain rectangle bar is drawn instead.
      if (background == null || foreground == null) {
         return this.drawHealthBar(barWidth, fillWidth, offsetY);
      }

      int clipWidth;
      // A full bar shows the foreground's border on both sides. A partial one clips it at
      // fillWidth past the left border.
      if (barWidth == fillWidth) {
          clipWidth = fillWidth + border * 2;
      } else {
          clipWidth = fillWidth + border;
      }

       int spriteHeight = background.height;
      int totalOffset = offsetY + spriteHeight;
       int x = Client.viewportX + Client.overheadPosition.screenX - (barWidth >> 1) - border;
       int y = Client.viewportY + Client.overheadPosition.screenY - totalOffset;
       this.drawSplat(background, x, y, alpha);
       // The foreground is clipped to clipWidth by the sprite height, so it shows only the filled
       // part. The clip is then reset to the whole viewport for later drawing.
       this.drawSplatBox(foreground, clipWidth, x, y, spriteHeight, alpha);
      Raster.setClip(Client.viewportX, Client.viewportY, Client.viewportX + Client.viewportWidth, Client.viewportY + Client.viewportHeight);
      return totalOffset + 2;
   }

   private void drawSplat(ImageBuffer splat, int x, int y, int alpha) {
      // Alpha outside 0-254 is drawn opaque.
      if (alpha < 0 || alpha >= 255) {
          splat.draw(x, y);
      } else {
          splat.drawTransparent(x, y, alpha);
      }
   }

   private void drawSplatBox(ImageBuffer splat, int clipWidth, int x, int y, int clipHeight, int alpha) {
      Raster.restrictClip(x, y, x + clipWidth, y + clipHeight);
      this.drawSplat(splat, x, y, alpha);
   }

   /**
    * Draws a 5-pixel-high bar, green for fillWidth and red for the rest, and skips drawing when
    * screenX is below 0. It returns the raised offset plus a 2-pixel gap.
    */
   private int drawHealthBar(int barWidth, int fillWidth, int offsetY) {
      offsetY += 5;
      if (Client.overheadPosition.screenX > -1) {
         int x = Client.viewportX + Client.overheadPosition.screenX - (barWidth >> 1);
         int y = Client.viewportY + Client.overheadPosition.screenY - offsetY;

          Raster.fillRect(x, y, fillWidth, 5, 0xFF00);
          Raster.fillRect(fillWidth + x, y, barWidth - fillWidth, 5, 0xFF0000);
      }

      return offsetY + 2;
   }
}
