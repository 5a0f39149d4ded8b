#!/usr/bin/perl
# Jetifier's job in a Gradle build, for the libraries built against the old support library
# (arouter-api, ARouter's route processor, SmartRefreshLayout): rewrites the support class names in
# their class files' constant pools to the androidx ones, in place; a second run changes nothing.
# Usage: perl jetify.pl FILE.class...
use strict;
use warnings;

my @names = (
    ['android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'],
    ['android/support/v4/app/', 'androidx/core/app/'],
    ['android/support/v4/content/', 'androidx/core/content/'],
    ['android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'],
    ['android/support/v4/view/', 'androidx/core/view/'],
    ['android/support/v4/widget/', 'androidx/core/widget/'],
    ['android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'],
    ['android/support/annotation/', 'androidx/annotation/'],
);
# Bytes after the tag of each constant kind other than text (1).
my %sizes = (3 => 4, 4 => 4, 5 => 8, 6 => 8, 7 => 2, 8 => 2, 9 => 4, 10 => 4, 11 => 4, 12 => 4,
    15 => 3, 16 => 2, 17 => 4, 18 => 4, 19 => 2, 20 => 2);

for my $file (@ARGV) {
    open(my $in, '<:raw', $file) or die "$file: $!";
    my $data = do { local $/; <$in> };
    close $in;
    my $count = unpack('n', substr($data, 8, 2));
    my $out = substr($data, 0, 10);
    my $pos = 10;
    for (my $i = 1; $i < $count; $i++) {
        my $tag = ord(substr($data, $pos, 1));
        if ($tag == 1) {
            my $length = unpack('n', substr($data, $pos + 1, 2));
            my $text = substr($data, $pos + 3, $length);
            for my $pair (@names) {
                my ($old, $new) = @$pair;
                $text =~ s/\Q$old\E/$new/g;
                (my $oldDotted = $old) =~ tr{/}{.};
                (my $newDotted = $new) =~ tr{/}{.};
                $text =~ s/\Q$oldDotted\E/$newDotted/g;
            }
            $out .= "\x01" . pack('n', length $text) . $text;
            $pos += 3 + $length;
        } else {
            my $size = $sizes{$tag} // die "$file: unknown constant tag $tag";
            $out .= substr($data, $pos, 1 + $size);
            $pos += 1 + $size;
            # Long and double constants take two entries.
            $i++ if $tag == 5 || $tag == 6;
        }
    }
    $out .= substr($data, $pos);
    next if $out eq $data;
    open(my $result, '>:raw', $file) or die "$file: $!";
    print $result $out;
    close $result;
}
